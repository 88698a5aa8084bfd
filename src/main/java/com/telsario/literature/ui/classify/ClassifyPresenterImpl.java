/*
 * Builds the category grid from two recommendation lists, one for each AppConfig key, and keeps a
 * JSON copy of the result in ConfigStore. loadNetworkData requests both lists together, merges
 * them into header and book cells, stores the JSON and hands the list to the view on the main
 * thread. loadCachedData reads that stored JSON back and hands it over unchanged. Type 1 marks
 * header and blank cells and type 2 marks books, and since the list fills two columns each header
 * pair must start at an even index.
 */
package com.telsario.literature.ui.classify;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.network.RecommendRepository;
import com.telsario.literature.utils.config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPresenterImpl implements ClassifyContract.ClassifyPresenter {
    private ClassifyContract.ClassifyView view;
    private List<RecommendBooks> bookList = new ArrayList<>();

    public ClassifyPresenterImpl(ClassifyContract.ClassifyView view) {
        this.view = view;
    }

    // Header row of the two-column grid: the title cell plus an empty cell, then the books
    private List<RecommendBooks> buildBookList(List<RecommendBooks> books, String className) {
        // The first cell carries the section title and the second is blank, so the pair fills one
        // row; a section of 3 books takes 5 cells.
        List<RecommendBooks> bookList = new ArrayList<>();
        RecommendBooks empty1 = new RecommendBooks();
        empty1.className = className;
        empty1.type = 1;
        bookList.add(empty1);
        RecommendBooks empty2 = new RecommendBooks();
        empty2.className = "";
        empty2.type = 1;
        bookList.add(empty2);

        for (int i = 0; i < books.size(); i++) {
            RecommendBooks book = books.get(i);
            // Marks each book as a book cell, changing the response's objects in place.
            book.type = 2;

            bookList.add(book);
        }
        return bookList;
    }

    @Override
    public void attach() {
        // Clears the list first. The combining function builds each load in its own list, so
        // reloads do not duplicate the sections.
        bookList.clear();
        loadNetworkData();
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void loadCachedData() {
        Observable.create(new ObservableOnSubscribe<List<RecommendBooks>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RecommendBooks>> e) throws Exception {
                String classifyData = ConfigStore.getInstance().getClassifyData();
                // A null stored value emits nothing and just completes, so the view is not called.
                if (classifyData != null) {
                    // The type token keeps the element type, so Gson builds RecommendBooks
                    // objects, including their type field.
                    e.onNext(new Gson().fromJson(classifyData, new TypeToken<List<RecommendBooks>>() {
                    }.getType()));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<RecommendBooks>>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              public void handleBooks(List<RecommendBooks> books) {
                  view.showBooks(books);
              }

              @Override
              public void onNext(List<RecommendBooks> value) {
                  handleBooks(value);
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {

              }
          });
    }

    public void loadNetworkData() {
        // zip waits for both requests and calls the combining function once with both pages of up
        // to 100 books; if either request fails, the whole load fails and onError runs.
        Observable.zip(RecommendRepository.getInstance()
                      .fetchRecommendBooks(
                              AppConfig.femaleKey, 1, 100),
           RecommendRepository.getInstance()
                      .fetchRecommendBooks(
                              AppConfig.maleKey, 1, 100),
           new BiFunction<ListData<RecommendBooks>, ListData<RecommendBooks>, List<RecommendBooks>>() {
               @Override
               public List<RecommendBooks> apply(ListData<RecommendBooks> womenBooks, ListData<RecommendBooks> menBooks) throws Exception {
                   List<RecommendBooks> bookList = new ArrayList<>();
                   // A section is added only when its list has at least one book; if both lists
                   // are empty, an empty list is stored and passed on, and showBooks treats it as
                   // no data.
                   if (womenBooks != null && womenBooks.list != null && womenBooks.list.size() > 0) {
                       bookList.addAll(buildBookList(womenBooks.list, AppConfig.femaleValue));
                   }
                   if (menBooks != null && menBooks.list != null && menBooks.list.size() > 0) {
                       // Pad so the next header starts on a new grid row
                       if (bookList.size() % 2 != 0) {
                           // Example: a first section of 3 books gives 5 cells, so one blank is
                           // added and the second header lands at index 6, the start of a row.
                           RecommendBooks empty = new RecommendBooks();
                           empty.className = "";
                           empty.type = 1;
                           bookList.add(empty);
                       }
                       bookList.addAll(buildBookList(menBooks.list, AppConfig.maleValue));
                   }
                   // Runs on the io thread inside the combining function, so the stored copy is
                   // written before the view receives the result.
                   ConfigStore.getInstance().setClassifyData(new Gson().toJson(bookList));
                   return bookList;
               }
           }
        )
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<RecommendBooks>>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              public void handleBooks(List<RecommendBooks> books) {
                  if (view == null) return;
                  view.showBooks(books);
              }

              @Override
              public void onNext(List<RecommendBooks> value) {
                  handleBooks(value);
              }

              @Override
              public void onError(Throwable e) {
                  if (view != null) {
                      // Passing null makes showBooks show the error view, but only when nothing is
                      // shown yet.
                      view.showBooks(null);
                  }
              }

              @Override
              public void onComplete() {

              }
          });
    }
}
